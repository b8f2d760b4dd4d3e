// Stand-in for the IM SDK's io.rong.imkit.plugin.IPluginModule (not served by any registry): an entry of the "+" panel.
package io.rong.imkit.plugin;

public interface IPluginModule {
}
