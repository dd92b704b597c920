/*
 * Maps Android data-binding layout resources to the generated binding classes for this module's
 * fourteen layouts. A layout resource id is first translated through sLayoutIds into a small local
 * constant. The view's tag, which must read "layout/<name>_0", is then checked against that one
 * layout before the matching binding object is built. getLayoutId does the reverse lookup from tag
 * string to resource id, and convertBrIdToString turns a small integer key into a variable name.
 * Each table is filled once in a static initializer and only read afterwards.
 */
package com.zalderix.ipgclub;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zalderix.ipgclub.databinding.ActivityReportProgressBindingImpl;
import com.zalderix.ipgclub.databinding.DialogEvaluateBindingImpl;
import com.zalderix.ipgclub.databinding.DialogGiftReceiveBindingImpl;
import com.zalderix.ipgclub.databinding.IntegralOrderBindingImpl;
import com.zalderix.ipgclub.databinding.ItemAddressBindingImpl;
import com.zalderix.ipgclub.databinding.ItemCodeInfoBindingImpl;
import com.zalderix.ipgclub.databinding.ItemHeadIntegralHistoryBindingImpl;
import com.zalderix.ipgclub.databinding.ItemIntegralHistoryBindingImpl;
import com.zalderix.ipgclub.databinding.ItemMyQuestionBindingImpl;
import com.zalderix.ipgclub.databinding.ItemQuestionBindingImpl;
import com.zalderix.ipgclub.databinding.ItemRelationshipBindingImpl;
import com.zalderix.ipgclub.databinding.ItemTapSpecBindingImpl;
import com.zalderix.ipgclub.databinding.ReportIssueBindingImpl;
import com.zalderix.ipgclub.databinding.TabMyQuestionBindingImpl;

import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * a layout this mapper does not know; the values only need to be distinct and match the switch
   * cases below.
   */
  private static final int LAYOUT_ITEMTAPSPEC = 1;
  private static final int LAYOUT_ACTIVITYINTEGRALORDER = 2;
  private static final int LAYOUT_ITEMHEADINTEGRALHISTORY = 3;
  private static final int LAYOUT_ITEMMYQUESTION = 4;
  private static final int LAYOUT_ITEMINTEGRALHISTORY = 5;
  private static final int LAYOUT_DIALOGEVALUATE = 6;
  private static final int LAYOUT_ITEMRELATIONSHIP = 7;
  private static final int LAYOUT_ITEMQUESTION = 8;
  private static final int LAYOUT_ITEMCODEINFO = 9;
  private static final int LAYOUT_DIALOGGIFTRECEIVE = 10;
  private static final int LAYOUT_ITEMADDRESS = 11;
  private static final int LAYOUT_TABMYQUESTION = 12;
  private static final int LAYOUT_ACTIVITYREPORTPROGRESS = 13;
  private static final int LAYOUT_ACTIVITYREPORTISSUE = 14;

  /**
   * Keys are generated R.layout ids and values are the local constants above; the initial capacity
   * of 14 matches the number of puts in the static block.
   */
  private static final SparseIntArray sLayoutIds = new SparseIntArray(14);

  static {
    // Insertion order does not matter because lookups are by key; adding a layout means adding a
    // constant, a put here, a switch case and a tag entry in InnerLayoutIdLookup.
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.item_tap_spec, LAYOUT_ITEMTAPSPEC);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.activity_integral_order, LAYOUT_ACTIVITYINTEGRALORDER);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.item_head_integral_history, LAYOUT_ITEMHEADINTEGRALHISTORY);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.item_my_question, LAYOUT_ITEMMYQUESTION);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.item_integral_history, LAYOUT_ITEMINTEGRALHISTORY);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.dialog_evaluate, LAYOUT_DIALOGEVALUATE);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.item_relationship, LAYOUT_ITEMRELATIONSHIP);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.item_question, LAYOUT_ITEMQUESTION);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.item_code_info, LAYOUT_ITEMCODEINFO);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.dialog_gift_receive, LAYOUT_DIALOGGIFTRECEIVE);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.item_address, LAYOUT_ITEMADDRESS);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.tab_my_question, LAYOUT_TABMYQUESTION);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.activity_report_progress, LAYOUT_ACTIVITYREPORTPROGRESS);
    sLayoutIds.put(com.zalderix.ipgclub.R.layout.activity_report_issue, LAYOUT_ACTIVITYREPORTISSUE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a layout id never put in sLayoutIds yields 0, skips the whole block and falls
    // through to return null.
    int localizedLayoutId = sLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; a known layout whose root view has no tag throws a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag for its layout; any other tag, such as
      // "layout/item_tap_spec_1", throws IllegalArgumentException with the received tag in the
      // message. Every value sLayoutIds can yield has a case, so no known layout reaches the final
      // return.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMTAPSPEC: {
          if ("layout/item_tap_spec_0".equals(tag)) {
            return new ItemTapSpecBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_tap_spec is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTEGRALORDER: {
          // The binding class name does not follow the layout name here: activity_integral_order
          // is bound by IntegralOrderBindingImpl, so a rename on either side must be mirrored in
          // this case.
          if ("layout/activity_integral_order_0".equals(tag)) {
            return new IntegralOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_integral_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADINTEGRALHISTORY: {
          if ("layout/item_head_integral_history_0".equals(tag)) {
            return new ItemHeadIntegralHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_head_integral_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYQUESTION: {
          if ("layout/item_my_question_0".equals(tag)) {
            return new ItemMyQuestionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTEGRALHISTORY: {
          if ("layout/item_integral_history_0".equals(tag)) {
            return new ItemIntegralHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_integral_history is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEVALUATE: {
          if ("layout/dialog_evaluate_0".equals(tag)) {
            return new DialogEvaluateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRELATIONSHIP: {
          if ("layout/item_relationship_0".equals(tag)) {
            return new ItemRelationshipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_relationship is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTION: {
          if ("layout/item_question_0".equals(tag)) {
            return new ItemQuestionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCODEINFO: {
          if ("layout/item_code_info_0".equals(tag)) {
            return new ItemCodeInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_code_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIFTRECEIVE: {
          if ("layout/dialog_gift_receive_0".equals(tag)) {
            return new DialogGiftReceiveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDRESS: {
          if ("layout/item_address_0".equals(tag)) {
            return new ItemAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
        }
        case  LAYOUT_TABMYQUESTION: {
          if ("layout/tab_my_question_0".equals(tag)) {
            return new TabMyQuestionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tab_my_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTPROGRESS: {
          if ("layout/activity_report_progress_0".equals(tag)) {
            return new ActivityReportProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTISSUE: {
          if ("layout/activity_report_issue_0".equals(tag)) {
            // As with the integral order case, activity_report_issue is bound by
            // ReportIssueBindingImpl, whose name drops the activity prefix.
            return new ReportIssueBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_issue is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from sLayoutIds.
    return null;
  }

  /**
   * Multi-root variant: null or empty input returns null at once, and for a known layout the first
   * view must carry a tag or a RuntimeException is thrown. Any call that does not throw returns
   * null, since no case here builds a binding from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = sLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a tag such as "layout/item_address_0" maps to
   * R.layout.item_address, and a null or unknown tag maps to 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Kept in a nested class so the JVM builds this map only when getLayoutId first touches it, not
   * when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Must list the same fourteen layouts as sLayoutIds, with tag strings identical to those
     * compared in getDataBinder; a layout present in only one table resolves in one direction
     * only.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_integral_order_0", com.zalderix.ipgclub.R.layout.activity_integral_order);
      sKeys.put("layout/item_tap_spec_0", com.zalderix.ipgclub.R.layout.item_tap_spec);
      sKeys.put("layout/item_integral_history_0", com.zalderix.ipgclub.R.layout.item_integral_history);
      sKeys.put("layout/dialog_gift_receive_0", com.zalderix.ipgclub.R.layout.dialog_gift_receive);
      sKeys.put("layout/item_relationship_0", com.zalderix.ipgclub.R.layout.item_relationship);
      sKeys.put("layout/dialog_evaluate_0", com.zalderix.ipgclub.R.layout.dialog_evaluate);
      sKeys.put("layout/item_my_question_0", com.zalderix.ipgclub.R.layout.item_my_question);
      sKeys.put("layout/item_question_0", com.zalderix.ipgclub.R.layout.item_question);
      sKeys.put("layout/activity_report_issue_0", com.zalderix.ipgclub.R.layout.activity_report_issue);
      sKeys.put("layout/item_code_info_0", com.zalderix.ipgclub.R.layout.item_code_info);
      sKeys.put("layout/item_address_0", com.zalderix.ipgclub.R.layout.item_address);
      sKeys.put("layout/activity_report_progress_0", com.zalderix.ipgclub.R.layout.activity_report_progress);
      sKeys.put("layout/item_head_integral_history_0", com.zalderix.ipgclub.R.layout.item_head_integral_history);
      sKeys.put("layout/tab_my_question_0", com.zalderix.ipgclub.R.layout.tab_my_question);
    }
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // The argument is only used as a key into BindingNames, whose keys run from 0 to 12; any other
    // value returns null from SparseArray.get.
    return BindingNames.sKeys.get(localizedLayoutId);
  }

  private static class BindingNames {
    /**
     * Capacity 13 matches the keys 0 through 12 put below, each mapped to a variable name, for
     * example 7 to "item".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(7, "item");
      sKeys.put(1, "address");
      sKeys.put(10, "question");
      sKeys.put(3, "codeInfo");
      sKeys.put(2, "bug");
      sKeys.put(12, "report");
      sKeys.put(6, "giftReceive");
      sKeys.put(4, "detail");
      sKeys.put(11, "relationship");
      sKeys.put(5, "evaluate");
      sKeys.put(9, "points");
      sKeys.put(8, "order");
    }
  }
}
