/*
 * Supplies the chat input's plugin list for a conversation type: it takes the default modules,
 * removes any file plugin, and appends a red-packet plugin at the end.
 */
package com.android.quzhu.user.ui.redPackage;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.ListIterator;

public class RedPackageExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        //找到并删除文件选项
        for (ListIterator<IPluginModule> it = pluginModules.listIterator(); it.hasNext(); ) {
            IPluginModule module = it.next();
            if (module instanceof FilePlugin) {//删除文件
                it.remove();
            }
        }
        //追加红包选项
        pluginModules.add(new RedPackagePlugin());
        return pluginModules;
    }
}
