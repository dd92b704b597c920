/*
 * Form screen for creating or editing one delivery address. doInit reads an optional address to
 * edit under "entity" and the current list under AddressListFragment.ADDRESS_KEY, then fills the
 * fields from the edited address. Tapping the location field opens a city picker, and the chosen
 * city fills that field. Tapping save checks the five fields in order and refuses an address equal
 * to one already in the list. Otherwise it sends the address with AddressApi.editAddress; on
 * success it posts the address as a sticky EventBus event and backs out to the list screen.
 */
package com.zalderix.ipgclub.ui.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.AddressApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.address.model.Address;
import com.norbenor.talvetro.weplay.base.BaseFragment;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAddressFragment extends BaseFragment {
    private static final String TAG = "AddAddressFragment";

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_location)
    TextView etLocation;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.et_zip_code)
    EditText etZipCode;

    /**
     * Copy of the list shown by AddressListFragment. It is used only to refuse saving an address
     * equal to another one already listed.
     */
    private List<Address> existingAddresses;

    /**
     * Null until doInit finds one in the arguments or the save button first runs. postAddress
     * writes the form values into this same object, so a new address is created once and reused on
     * later save attempts.
     */
    private Address editingAddress;

    @OnClick(R.id.et_location)
    public void getLocation() {
        // The picker is given the activity's fragment manager to show itself. Only onPick is acted
        // on; onLocate does nothing.
        CityPicker.getInstance().setFragmentManager(getActivity().getSupportFragmentManager()).setOnPickListener(new OnPickListener() {
            @Override
            public void onLocate() {

            }

            @Override
            public void onPick(int position, City data) {
                AddAddressFragment.this.setLocationText(data);
            }
        }).show();
    }

    /**
     * A null pick leaves the field unchanged. Otherwise d() and b() of the city are joined by one
     * space.
     */
    private void setLocationText(City data) {
        if (data == null) {
            return;
        }
        etLocation.setText(String.format("%s %s", data.d(), data.b()));
    }
    @OnClick(R.id.btn_save)
    public void postAddress() {
        if (editingAddress == null) {
            editingAddress = new Address();
        }
        // Fields are checked top to bottom, and the first empty one gets an inline error and stops
        // the save. With name and phone both empty, only the name field is flagged. Each value is
        // copied into editingAddress as soon as it passes.
        if (!TextUtils.isEmpty(etName.getText())) {
            editingAddress.consignee = etName.getText().toString();
        } else {
            etName.setError("收货人为必填项");
            return;
        }

        if (!TextUtils.isEmpty(etPhone.getText())) {
            editingAddress.mobile = etPhone.getText().toString();
        } else {
            etPhone.setError("手机号码为必填项");
            return;
        }

        if (!TextUtils.isEmpty(etLocation.getText())) {
            editingAddress.pcd = etLocation.getText().toString();
        } else {
            etLocation.setError("所在地区为必填项");
            return;
        }

        if (!TextUtils.isEmpty(etPosition.getText())) {
            editingAddress.address = etPosition.getText().toString();
        } else {
            etPosition.setError("街道为必填项");
            return;
        }

        if (!TextUtils.isEmpty(etZipCode.getText())) {
            editingAddress.zipcode = etZipCode.getText().toString();
        } else {
            etZipCode.setError("邮编为必填项");
            return;
        }
        // contains compares by Address.equals against the list passed in by AddressListFragment. A
        // match shows a toast and sends nothing.
        if (existingAddresses.contains(editingAddress)) {
            ToastUtils.showShort("收货信息已存在");
            return;
        }

        ActivityUtils.showLoading(mContext);
        AddressApi.editAddress(TAG, editingAddress, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String body) {
                // Sticky posting matters here. The list fragment's view was torn down when this
                // fragment replaced it, and it unregistered from EventBus at that point. It
                // registers again in onCreateView when the back press returns to it, and it still
                // receives this address.
                EventBus.getDefault().postSticky(editingAddress);
                getActivity().onBackPressed();
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtils.showShort(error);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void doInit() {
        Bundle bundle = getArguments();
        // Both keys are optional here. "entity" is present only when the list's edit action opened
        // this screen.
        if (bundle != null && bundle.containsKey("entity")) {
            editingAddress = bundle.getParcelable("entity");
        }
        if (bundle != null && bundle.containsKey(AddressListFragment.ADDRESS_KEY)) {
            existingAddresses = bundle.getParcelableArrayList(AddressListFragment.ADDRESS_KEY);
        }

        if (editingAddress != null) {
            // the entry being edited is the list's own object: it is no duplicate of itself
            existingAddresses.remove(editingAddress);
            etName.setText(editingAddress.consignee);
            etPhone.setText(editingAddress.mobile);
            etLocation.setText(editingAddress.pcd);
            etPosition.setText(editingAddress.address);
            etZipCode.setText(editingAddress.zipcode);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void doLoadData() {

    }

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_add_address;
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

}
