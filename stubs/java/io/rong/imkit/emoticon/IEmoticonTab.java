// Stand-in for the IM SDK's io.rong.imkit.emoticon.IEmoticonTab (not served by any registry): one tab of the emoji
// panel.
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
