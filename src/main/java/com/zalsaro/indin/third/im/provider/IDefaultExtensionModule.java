/*
 * Adjusts the chat input extensions. Emoticon tabs are passed through unchanged. The plus panel
 * offers only the image plugin, and only in group, discussion and private conversations.
 */
package com.zalsaro.indin.third.im.provider;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class IDefaultExtensionModule extends DefaultExtensionModule {

    /**
     * 获取表情tab
     */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        List<IEmoticonTab> emoticonTabs = super.getEmoticonTabs();
        return emoticonTabs;
    }

    /**
     * Plugin 加号面板
     * @param conversationType 会话类型
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        IPluginModule imgPlugin = new ImagePlugin();
        // Any other conversation type gets an empty list, so its plus panel has no plugins.
        if (conversationType.equals(Conversation.ConversationType.GROUP) || conversationType.equals(Conversation.ConversationType.DISCUSSION) || conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            pluginModules.add(imgPlugin);
        }
        return pluginModules;
    }

}
