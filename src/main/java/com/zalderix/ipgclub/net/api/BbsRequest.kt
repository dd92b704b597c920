/*
 * Builds request URLs for the forum list, moderator list and forum info from the configured base
 * URL. Each function puts its query parameters into a fresh map and passes them to
 * HttpRequestHelper with the caller's tag and callback, which handles the response.
 */
package com.zalderix.ipgclub.net.api

import com.zalderix.ipgclub.net.callback.HttpRequestHelper
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback
import com.norbenor.talvetro.weplay.config.AppConfig

class BbsRequest {

    companion object {
        /**
         * These URLs are read once, when the companion object is first initialized. A later change
         * to the base URL is not picked up.
         */
        private val URL_FORUM_LIST = AppConfig.getInstance().getBaseUrl() + "/v1/forum/forum-list"

        private val URL_MODERATOR_LIST = AppConfig.getInstance().getBaseUrl() + "/v1/forum/moderatorlist"

        private val URL_FORUM_INFO = AppConfig.getInstance().getBaseUrl()+ "/v1/forum/info"


        /**
         * 论坛列表
         */
        fun getForumList(tag: String, page: Int, callback: SimpleJsonCallback) {
            val params = HashMap<String, String>()
            // The page number is sent as a decimal string; for example, page 2 becomes "2".
            params["page"] = page.toString()
            HttpRequestHelper.getInstance().request(tag, URL_FORUM_LIST, params, callback)
        }

        /**
         * 圈主列表
         */
        fun getModeratorList(tag: String, callback: SimpleJsonCallback) {
            val params = HashMap<String, String>()
            // No parameters are needed, so an empty map is sent.
            HttpRequestHelper.getInstance().request(tag, URL_MODERATOR_LIST, params, callback)
        }

        /**
         * 论坛信息
         */
        fun getForumInfo(tag: String, callback: SimpleJsonCallback) {
            val params = HashMap<String, String>()
            HttpRequestHelper.getInstance().request(tag, URL_FORUM_INFO, params, callback)
        }
    }
}
