/*
 * Hosts the address screens in its fragment_content container, starting with AddressListFragment.
 * When the starting intent carries NEED_RESULT, all its extras become the list fragment's
 * arguments. A chosen address is then returned to the caller instead of being set as the default.
 */
package com.zalderix.ipgclub.ui.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

public class AddressManagerActivity extends BaseActivity {

    @BindView(R.id.fragment_content)
    FrameLayout frameLayout;
    public static final String NEED_RESULT = "need_result";

    @Override
    protected void initTitleBar(@Nullable NearTitleBar nearTitleBar) {
        super.initTitleBar(nearTitleBar);
        if (nearTitleBar == null) return;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_address_maanger;
    }

    @Override
    protected void handleChildLogic(Bundle savedInstanceState) {

        setTitle(getString(R.string.add_edit_address));

        Fragment fragment = new AddressListFragment();

        // Without this extra the list fragment has no arguments, and selecting a row updates the
        // default address.
        if (getIntent().hasExtra(NEED_RESULT)){
            fragment.setArguments(getIntent().getExtras());
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add is used here, not replace. The list fragment is the bottom entry, which
        // AddAddressFragment later replaces on the back stack.
        fragmentTransaction.add(R.id.fragment_content, fragment);
        fragmentTransaction.commit();

    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }



}
