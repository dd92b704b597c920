/*
 * Lists the user's saved addresses and lets the user add, edit, delete or choose one. doLoadData
 * fetches the list, drops equal entries, records the default in UserManager and hands the result
 * to the adapter. The refresh layout's listener calls doLoadData again, and an Address event calls
 * refreshLayout.l(). Add and edit replace this fragment with AddAddressFragment on the back stack
 * and pass it a copy of the current list. Choosing a row either returns the address to the calling
 * activity, when the NEED_RESULT argument is true, or makes it the default on the server.
 */
package com.zalderix.ipgclub.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.AddressApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.address.model.Address;
import com.norbenor.talvetro.weplay.base.BaseFragment;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListFragment extends BaseFragment {
    private static final String TAG = "AddressListFragment";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AddressAdapter adapter;
    /**
     * Bundle key shared with AddAddressFragment for the list of existing addresses.
     */
    static final String ADDRESS_KEY = "address";

    @OnClick(R.id.btn_add_new_address)
    public void addNewAddress() {
        AddAddressFragment fragment = new AddAddressFragment();
        Bundle bundle = new Bundle();
        // A new ArrayList is passed, so removals made by AddAddressFragment never touch the
        // adapter's own list. putParcelableArrayList needs an ArrayList of Parcelable items.
        bundle.putParcelableArrayList(ADDRESS_KEY, new ArrayList<>(adapter.getData()));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Sticky delivery lets an address posted while this view was destroyed arrive once
     * onCreateView registers again. The address itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewAddressEvent(Address address) {
        refreshLayout.l();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration is paired with the unregister in onDestroyView, so the subscription lasts
        // only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void doLoadData() {
        AddressApi.getAddressList(TAG, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String body) {
                List<Address> addressList = Address.arrayAddressFromJson(body);
                // The set drops entries that are equal by Address.equals, and the server's
                // order is kept.
                HashSet<Address> addresses = new LinkedHashSet<>(addressList);
                // Each entry whose defaultStatus is "1" is stored in turn, so when there are
                // several the last one wins. Statuses "0", "1", "1" leave the third address in
                // UserManager. With no such entry, UserManager is not updated here.
                for (Address address : addresses) {
                    if ("1".equals(address.defaultStatus)) {
                        UserManager.setAddress(address);
                    }
                }
                updateList(new ArrayList<>(addresses));
            }

            @Override
            public void onFailure(int code, String error) {
                // refreshLayout.g() is called on both outcomes, here and in updateList.
                refreshLayout.g();
                ToastUtils.showShort(error);
            }
        });

    }

    @Override
    protected void doInit() {
        adapter = new AddressAdapter(mContext);
        recyclerView.setAdapter(adapter);

        // Delete and edit views get their own handling. Any other registered child, such as the
        // radio, selects the row just as a plain row tap does.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_delete:
                    deleteAddress((Address) quickAdapter.getItem(position));
                    break;
                case R.id.tv_edit:
                    Bundle bundle = new Bundle();
                    // Only the edit path puts "entity", and that is what tells AddAddressFragment
                    // it is editing.
                    bundle.putParcelable("entity", adapter.getItem(position));
                    bundle.putParcelableArrayList(ADDRESS_KEY, new ArrayList<>(adapter.getData()));
                    Fragment fragment = new AddAddressFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_content, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                default:
                    selectAddress(position);
                    break;
            }
        });
        adapter.setOnItemClickListener((quickAdapter, view, position) -> selectAddress(position));
        refreshLayout.a(false);
        // The listener typed as d sends every trigger back through doLoadData for a fresh fetch.
        refreshLayout.a((d) refreshLayout -> doLoadData());
    }

    /**
     * 删除收货地址
     */
    private void deleteAddress(Address address) {
        // On success the list is not changed locally; refreshLayout.l() is called instead.
        AddressApi.deleteAddress(this, address.id, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String body) {
                refreshLayout.l();
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtils.showShort(error);
            }
        });

    }

    /**
     * 选择地址 或设置为默认地址
     */
    private void selectAddress(int position) {
        List<Address> data = adapter.getData();
        Address address = data.get(position);
        // All three checks are needed. The arguments exist only when the activity was started with
        // NEED_RESULT, and even then the value may be false.
        boolean needResult = getArguments() != null
                && getArguments().containsKey(AddressManagerActivity.NEED_RESULT)
                && getArguments().getBoolean(AddressManagerActivity.NEED_RESULT, false);
        if (needResult) {
            returnResult(address);
            return;
        }
        // The default flag is moved locally before the server answers, and the list redraws at
        // once. Picking row 2 of three sets rows 0 and 1 to "0" and row 2 to "1".
        for (Address dbAddress : data) {
            dbAddress.defaultStatus = "0";
        }
        address.defaultStatus = "1";
        adapter.notifyDataSetChanged();
        // This request uses its own tag, TAG followed by "selectAddress", not the tag used by the
        // list fetch.
        String tag = TAG + "selectAddress";
        HttpRequestHelper.isRetryable(tag);
        AddressApi.editAddress(tag, address, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String body) {
                UserManager.setAddress(address);
            }

            @Override
            public void onFailure(int code, String error) {
                // Failure calls refreshLayout.l() and leaves the flags set above as they are.
                refreshLayout.l();
            }
        });

    }

    private void returnResult(Address address) {
        Intent intent = new Intent();
        // The cast makes putExtra store the address as a Parcelable under "entity".
        intent.putExtra("entity", (Parcelable) address);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void updateList(List<Address> addressList) {
        refreshLayout.g();
        adapter.setNewData(addressList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_address_list;
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }
}
