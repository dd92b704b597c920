/*
 * A RecyclerView adapter for a mixed list of forum items, with one item provider per view type.
 */
package com.zalderix.ipgclub.ui.bbs.adapter

import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.zalderix.ipgclub.ui.bbs.model.TopItem
import com.zalderix.ipgclub.ui.bbs.model.TopicItem
import com.norbenor.talvetro.weplay.base.XViewHolder

class BbsAdapter(data: List<Any>) : MultipleItemRvAdapter<Any, XViewHolder>(data) {

    init {
        // Must run during construction so that registerItemProvider adds the providers before any
        // rows are bound.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TopProvider())
        mProviderDelegate.registerProvider(TopicProvider())
        mProviderDelegate.registerProvider(DividerProvider())
    }

    override fun getViewType(t: Any?): Int {
        // Any item that is not a TopItem or TopicItem, including null, is drawn as a divider.
        return when (t) {
            is TopItem -> BbsType.TOP.type
            is TopicItem -> BbsType.TOPIC.type
            else -> BbsType.DIVIDER.type
        }
    }
}
