/*
 * Models one exchange order record. Gson fills it from JSON through the SerializedName keys,
 * either one at a time or as a list. Android's Parcel moves it between components by writing and
 * reading every field in one fixed sequence. Several getters turn raw fields into display text or
 * flags: the shipping text and dragonpass text come from application string resources, while
 * goodsType, codeInfo, dragonpassPoint and status drive the boolean checks. The text getters read
 * WePlayGameApplication.INSTANCE, so it must be set before they are called.
 */
package com.zalderix.ipgclub.ui.my.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.WePlayGameApplication;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.model.BaseModel;
import com.zalderix.ipgclub.model.RichModel;
import com.zalderix.ipgclub.ui.g.model.CodeInfo;
import com.zalderix.ipgclub.ui.g.model.OpenUrl;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class ExchangeRecord extends BaseModel implements Parcelable {

    private static final int GOODS_TYP_COUPON = 0;
    private static final int GOODS_TYP_REAL = 1;
    private static final int GOODS_TYP_VIE_CARD = 2;
    private static final int GOODS_TYP_VIRTUAL_PROP = 3;
    private static final int GOODS_TYP_EXCHANGE_CODE = 4;

    @SerializedName("id")
    public String id;

    /**
     * The initializer runs each time an instance is built. Gson uses the public no-arg
     * constructor, so a JSON body without player_id keeps this session value. The Parcel
     * constructor overwrites it with the parcelled value.
     */
    @SerializedName("player_id")
    public String playerId = UserManager.getPlayerId();

    @SerializedName("order_id")
    public String orderId;

    /**
     * 订单号
     */
    @SerializedName("order_no")
    public String orderNo;

    /**
     * 商品名称
     */
    @SerializedName("goods_name")
    public String goodsName;

    /**
     * LOGO图标
     */
    @SerializedName("logo_img")
    public String logoImg;

    /**
     * 状态
     */
    @SerializedName("status")
    public String status;

    /**
     * 需支付金额
     */
    @SerializedName("amount")
    public String amount;

    @SerializedName("price")
    public String price;

    /**
     * 兑换数量
     */
    @SerializedName("number")
    public String number;

    /**
     * 需支付积分
     */
    @SerializedName("integral_price")
    public String integralPrice;

    /**
     * 需支付积分
     */
    @SerializedName("integral_amount")
    public String integralAmount;

    /**
     * 下单时间
     */
    @SerializedName("created")
    public String created;

    /**
     * 商品类型，如果是1表示实物商品，如果是2表示会员卡
     */
    @SerializedName("goods_type")
    public String goodsType;
    /**
     * 商城订单详情跳转地址
     */
    @SerializedName("open_url")
    public OpenUrl openUrl;

    /**
     * 是否已发货
     */
    @SerializedName("delivery_status")
    private String deliveryStatus;

    /**
     * 发货时间
     */
    @SerializedName("delivery_time")
    public String deliveryTime;

    /**
     * 物流单号
     */
    @SerializedName("express_num")
    public String expressNum;

    /**
     * 订单的:收货人
     */
    @SerializedName("consignee")
    public String consignee;

    /**
     * 订单的:联系电话
     */
    @SerializedName("mobile")
    public String mobile;


    /**
     * 订单的详细地址
     */
    @SerializedName("address")
    public String address;

    /**
     * 订单的邮编
     */
    @SerializedName("zipcode")
    public String zipcode;

    /**
     * 是否可再次购买,0->否,1->是
     */
    @SerializedName("can_buy")
    public int canBuy;

    /**
     * 商品详情
     */
    @SerializedName("goods_content")
    public RichModel goodsContent;

    /**
     * 是为是自动发货的商品，0 为手动， 1 为自动
     */
    @SerializedName("is_auto_grant")
    public String isAutoGrant;


    @SerializedName("plat")
    public String plat;

    /**
     * 龙通点数，-1 表示未激活
     */
    @SerializedName("dragonpass_point")
    private int dragonpassPoint;

    /**
     * 龙通卡信息链接
     */
    @SerializedName("dragonpass_card_url")
    public String dragonpassCardUrl;

    /**
     * 兑换码信息
     */
    @SerializedName("code_info")
    public List<CodeInfo> codeInfo;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong value. Nested parcelables
     * need their class loaders, and codeInfo is rebuilt through CodeInfo.CREATOR.
     */
    protected ExchangeRecord(Parcel in) {
        id = in.readString();
        playerId = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        goodsName = in.readString();
        logoImg = in.readString();
        status = in.readString();
        amount = in.readString();
        price = in.readString();
        number = in.readString();
        integralPrice = in.readString();
        integralAmount = in.readString();
        created = in.readString();
        goodsType = in.readString();
        openUrl = in.readParcelable(OpenUrl.class.getClassLoader());
        deliveryStatus = in.readString();
        deliveryTime = in.readString();
        expressNum = in.readString();
        consignee = in.readString();
        mobile = in.readString();
        address = in.readString();
        zipcode = in.readString();
        canBuy = in.readInt();
        goodsContent = in.readParcelable(RichModel.class.getClassLoader());
        isAutoGrant = in.readString();
        plat = in.readString();
        dragonpassPoint = in.readInt();
        dragonpassCardUrl = in.readString();
        codeInfo = in.createTypedArrayList(CodeInfo.CREATOR);
    }

    public ExchangeRecord() {
    }

    /**
     * Builds a fresh Gson on each call. Malformed JSON makes Gson throw JsonSyntaxException rather
     * than return null.
     */
    public static ExchangeRecord fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ExchangeRecord.class);
    }

    /**
     * Returns display text, not the raw code. Null, empty or "0" gives the not-shipped string; any
     * other value, such as "1" or "2", gives the shipped string.
     */
    public String getDeliveryStatus() {
        if (TextUtils.isEmpty(deliveryStatus) || "0".equals(deliveryStatus)) {
            return WePlayGameApplication.INSTANCE.getString(R.string.text_not_shipped);
        } else {
            return WePlayGameApplication.INSTANCE.getString(R.string.text_shipped);
        }
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * 是否是实物商品
     */
    public boolean isReal() {
        // The isDigits check runs before Integer.valueOf, so a value it rejects returns false
        // without being parsed. "1" parses to 1 and gives true; "2" gives false.
        if (!ValidationUtils.isDigits(goodsType)) {
            return false;
        }
        return Integer.valueOf(goodsType) == 1;
    }

    public boolean isExchangeCode() {
        // Decided by whether codeInfo holds entries, judged through ValidationUtils.isListEmpty,
        // and not by goodsType.
        return !ValidationUtils.isListEmpty(codeInfo);
    }

    /**
     * 是否是会员卡
     */
    public boolean isVipCard() {
        // Uses the same guard as isReal; only a goodsType that parses to 2 counts as a member
        // card.
        if (!ValidationUtils.isDigits(goodsType)) {
            return false;
        }
        return Integer.valueOf(goodsType) == 2;
    }

    /**
     * 文本展示
     * @return string
     */
    public String getDragonPassText() {
        // When activated, the point count fills the format argument of use_dragon_pass_point, so
        // 120 shows as that text with 120. At -1, the activation string is returned instead.
        if (isActivation()) {
            return WePlayGameApplication.INSTANCE.getString(R.string.use_dragon_pass_point, dragonpassPoint);
        }
        return WePlayGameApplication.INSTANCE.getString(R.string.text_activation);
    }

    /**
     * 是否已激活
     */
    public boolean isActivation() {
        // Only -1 means not activated. If dragonpass_point is absent from the JSON, the int stays
        // 0, which counts as activated.
        return dragonpassPoint != -1;
    }

    /**
     * 兑换成功
     */
    public boolean isSuccess() {
        // Only the exact string "1" counts; null, "01" or " 1" do not.
        return "1".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public static List<ExchangeRecord> arrayExchangeRecordFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ExchangeRecord elements rather than generic maps.
        Type listType = new TypeToken<ArrayList<ExchangeRecord>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, listType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back, and the two must
        // stay in step.
        dest.writeString(id);
        dest.writeString(playerId);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(goodsName);
        dest.writeString(logoImg);
        dest.writeString(status);
        dest.writeString(amount);
        dest.writeString(price);
        dest.writeString(number);
        dest.writeString(integralPrice);
        dest.writeString(integralAmount);
        dest.writeString(created);
        dest.writeString(goodsType);
        dest.writeParcelable(openUrl, flags);
        dest.writeString(deliveryStatus);
        dest.writeString(deliveryTime);
        dest.writeString(expressNum);
        dest.writeString(consignee);
        dest.writeString(mobile);
        dest.writeString(address);
        dest.writeString(zipcode);
        dest.writeInt(canBuy);
        dest.writeParcelable(goodsContent, flags);
        dest.writeString(isAutoGrant);
        dest.writeString(plat);
        dest.writeInt(dragonpassPoint);
        dest.writeString(dragonpassCardUrl);
        // A null list is written as a negative count, which createTypedArrayList turns back into
        // null.
        dest.writeTypedList(codeInfo);
    }

    /**
     * Required by Parcelable; unparcelling goes through the protected Parcel constructor.
     */
    public static final Creator<ExchangeRecord> CREATOR = new Creator<ExchangeRecord>() {
        @Override
        public ExchangeRecord createFromParcel(Parcel in) {
            return new ExchangeRecord(in);
        }

        @Override
        public ExchangeRecord[] newArray(int size) {
            return new ExchangeRecord[size];
        }
    };

}
