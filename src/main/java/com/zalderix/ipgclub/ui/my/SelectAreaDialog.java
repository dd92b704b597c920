/*
 * Dialog for picking a province and city from two linked wheels. On page setup it parses the
 * bundled province_data.xml asset into a province-name array and a name-to-cities map. It feeds
 * the provinces to the first wheel and fills the second from the selected province. Scrolling the
 * province wheel rebuilds the city wheel. Confirm looks up both selected names by index, hands
 * them to the listener with null county and town, then dismisses.
 */
package com.zalderix.ipgclub.ui.my;

import android.content.res.AssetManager;
import android.view.View;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.OnWheelChangedListener;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.WheelView;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.adapters.ArrayWheelAdapter;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.model.CityModel;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.model.ProvinceModel;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.parser.XmlParserHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 选择地址对话框
 */
public class SelectAreaDialog extends BaseDialogFragment implements OnWheelChangedListener {

    //省级WheelView滑轮
    @BindView(R.id.wv_province)
    WheelView mViewProvince;
    //市级WheelView滑轮
    @BindView(R.id.wv_city)
    WheelView mViewCity;
    //确认按钮
    @BindView(R.id.btn_ok)
    View mBtnConfirm;
    //取消按钮
    @BindView(R.id.btn_cancel)
    View mBtnCancle;

    /**
     * Optional. When it is null, confirm still dismisses without reporting anything.
     */
    private AreaSelectListener listener;

    /**
     * 所有省
     */
    protected String[] provinces;

    /**
     * key - 省 value - 市 s
     */
    protected Map<String, String[]> citiesByProvince = new HashMap<>();


    public void setAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: loadProvinceData must fill provinces and citiesByProvince before setupWheels
     * builds adapters and indexes into them. Listeners are attached only after both wheels hold
     * data.
     */
    @Override
    protected void handleChildPage() {
        // 初始化所有省市区数据
        loadProvinceData();
        // 初始化省市WheelView
        setupWheels();
        // 设置监听器
        bindListeners();
    }

    private void setupWheels() {
        // 设置省的滑轮适配器
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(getActivity(), provinces));
        // Both wheels show seven rows. updateCities then fills the city wheel for whatever
        // province sits at the province wheel's current index.
        mViewProvince.setVisibleItems(7);
        // 设置市滑轮的数量
        mViewCity.setVisibleItems(7);
        // 初始市级滑轮为第一个省城市列表
        updateCities();
    }

    /**
     * 从assets中读取xml并解析，加载省市级数据
     */
    protected void loadProvinceData() {
        // Parses with SAX through XmlParserHandler, then flattens its province models into
        // provinces by position and citiesByProvince by name.
        AssetManager asset = mContext.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();

            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();

            if (provinceList != null && !provinceList.isEmpty()) {
                List<CityModel> temp = provinceList.get(0).getCityList();
                if (temp != null && !temp.isEmpty()) {
                }
            }
            // Any exception here is caught below and only printed. That includes a null list from
            // the handler or a null city list. provinces is then left null or only partly filled.
            provinces = new String[provinceList.size()];
            for (int j = 0; j < provinceList.size(); j++) {
                provinces[j] = provinceList.get(j).getName();
                List<CityModel> cityList = provinceList.get(j).getCityList();
                String[] cities = new String[cityList.size()];
                // Names are copied in model order, so city index k on the wheel maps to cities[k].
                for (int k = 0; k < cityList.size(); k++) {
                    cities[k] = cityList.get(k).getName();
                    cityList.get(k).getDistrictList();
                }
                // Keyed by province name, so two provinces with the same name would share the
                // later city list.
                citiesByProvince.put(provinceList.get(j).getName(), cities);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听
     */
    private void bindListeners() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected indices double as array indexes: the province index goes into
                // provinces, and the city index into the array stored for that province name.
                // County and town are always passed as null.
                if (listener != null) {
                    //获取省名称
                    int pCurrent = mViewProvince.getCurrentItem();
                    String province = provinces[pCurrent];
                    //获取市名称
                    int cCurrent = mViewCity.getCurrentItem();
                    String city = citiesByProvince.get(province)[cCurrent];
                    // 数据回调
                    listener.onAreaSelected(province, city, null, null);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 更新市级滑轮
     */
    private void updateCities() {
        // Rebuilds the city adapter from the map and resets the selection to the first city. A
        // province with no entry gets a single empty-string row, so the wheel is never given an
        // empty array.
        int pCurrent = mViewProvince.getCurrentItem();
        String provinceName = provinces[pCurrent];
        String[] cities = citiesByProvince.get(provinceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        // 设置市级滑轮适配器
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(getActivity(), cities));
        // 默认选中第一
        mViewCity.setCurrentItem(0);
    }


    /**
     * Only province changes need work. City scrolling needs no update because confirm reads the
     * city index directly.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            //省变化，更新市级数据
            updateCities();
        } else if (wheel == mViewCity) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_area;
    }


    /**
     * 地址选择回调接口
     */
    public interface AreaSelectListener {
        /**
         * 当选择完成时回调，此回调会把用户选择的 [省/市/区/街道] 返回
         *
         * @param province 省
         * @param city     市
         * @param county   区（县）
         * @param town     街道
         */
        void onAreaSelected(String province, String city, String county, String town);
    }
}
