/*
 * Binds each GameRole to an item_game_role row by writing its role name into tv_game_role.
 */
package com.zalderix.ipgclub.ui.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.game.GameRole;
import com.norbenor.talvetro.weplay.base.XViewHolder;

public class GameRoleAdapter extends BaseQuickAdapter<GameRole,XViewHolder> {

    public GameRoleAdapter() {
        super(R.layout.item_game_role);
    }

    /**
     * Hands every row to convertRole, so a subclass can replace only the binding step and keep the
     * layout set in the constructor.
     */
    @Override
    protected void convert(XViewHolder helper, GameRole item) {
        convertRole(helper,item);
    }

    protected void convertRole(XViewHolder helper, GameRole item) {
        helper.setText(R.id.tv_game_role,item.getRoleName());
    }
}
