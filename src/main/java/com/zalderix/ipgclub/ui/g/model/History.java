/*
 * Models a points history: a total count kept as text and a list of HistoryItem records, each with
 * a created value, an id, a points text and a source type. getTotal turns the text into an int
 * with 0 as the fallback. getList hands back the records sorted by descending numeric id through
 * HistoryItem's Comparable implementation.
 */
package com.zalderix.ipgclub.ui.g.model;

import android.support.annotation.NonNull;

import com.zalderix.ipgclub.model.BaseModel;
import com.google.gson.annotations.SerializedName;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class History extends BaseModel {
    /**
     * total : 0
     * list : []
     */
    @SerializedName(value = "total")
    private String total;
    @SerializedName(value = "list")
    private List<HistoryItem> list;

    /**
     * Returns 0 whenever ValidationUtils.isDigits rejects total; for example "12" gives 12 and
     * "n/a" gives 0.
     */
    public int getTotal() {
        if (!ValidationUtils.isDigits(total)) return 0;
        return Integer.valueOf(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Sorts the stored list in place on every call, so the field itself is reordered. When list is
     * null it returns a new empty list that is not stored, so items added to it are lost.
     */
    public List<HistoryItem> getList() {
        if (list != null) Collections.sort(list);
        return list != null ? list : new ArrayList<>();
    }

    public void setList(List<HistoryItem> list) {
        this.list = list;
    }

    /**
     * Implements raw Comparable, so compareTo casts its argument and throws ClassCastException for
     * anything that is not a HistoryItem.
     */
    public static class HistoryItem implements Comparable {
        /**
         * created : 1538531094
         * id : 0
         * points : + 150 青豆
         * source_type : 签到奖励
         */
        @SerializedName(value = "created")
        private String created;
        @SerializedName(value = "id")
        private String itemId;
        @SerializedName(value = "points")
        private String points;
        @SerializedName(value = "source_type")
        private String sourceType;

        @Override
        public int compareTo(@NonNull Object obj) {
            HistoryItem item = (HistoryItem) obj;
            return compareById(item);
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String id) {
            this.itemId = id;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        // descending by numeric id; non-numeric ids compare as equal
        public int compareById(@NonNull HistoryItem obj) {
            // Subtracts this id from the other's: for ids "3" and "7", item 3 compared with item 7
            // gives 7 - 3 = 4, so item 3 sorts after item 7.
            if (ValidationUtils.isDigits(itemId) && ValidationUtils.isDigits(obj.itemId))
                return Integer.valueOf(obj.itemId) - Integer.valueOf(itemId);
            else return 0;
        }
    }
}
