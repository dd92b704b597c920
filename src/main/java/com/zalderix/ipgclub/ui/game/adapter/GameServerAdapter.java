/*
 * Binds each GameServer to an item_game_server row by writing its name into tv_game_server.
 */
package com.zalderix.ipgclub.ui.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.game.GameServer;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class GameServerAdapter extends BaseQuickAdapter<GameServer,XViewHolder> {


    public GameServerAdapter() {
        super(R.layout.item_game_server);
    }


    /**
     * Routes every row through convertServer, so a subclass can override the binding alone while
     * keeping the row layout chosen in the constructor.
     */
    @Override
    protected void convert(XViewHolder helper, GameServer item) {

        convertServer(helper,item);

    }

    protected void convertServer(XViewHolder helper, GameServer item) {

        helper.setText(R.id.tv_game_server,item.getName());

    }
}
