// Stand-in for the IM SDK's io.rong.imkit.plugin.ImagePlugin (not served by any registry): the "send pictures" entry.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
