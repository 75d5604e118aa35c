/*
 * Carries the query for a member search: an optional free-text filter, an optional project boost,
 * a page and size that default to 1 and 30, an optional status list, and three feature flags that
 * default to off. The builder lets Java callers set fields one by one. Each setter returns the
 * same builder so calls can be chained, and build() assembles a new request from whatever values
 * are set at that moment.
 */
package com.dorvitro.api.request

data class RequestMemberSearch(
    val all: String? = null,
    val boost: Boost? = null,
    val page: Int = 1,
    val size: Int = 30,
    val statusList: List<String>? = null,
    val useMessenger: Boolean = false,
    val usePost: Boolean = false,
    val useWiki: Boolean = false
) {
    companion object {
        @JvmStatic
        fun builder(): RequestMemberSearchBuilder = RequestMemberSearchBuilder()
    }

    data class Boost(
        val projectId: String?,
        val projectCode: String?
    )

    class RequestMemberSearchBuilder {
        /**
         * These defaults must match the constructor's because build() passes every field
         * explicitly, so the constructor defaults never apply to builder output.
         */
        private var all: String? = null
        private var boost: Boost? = null
        private var page: Int = 1
        private var size: Int = 30
        private var statusList: List<String>? = null
        private var useMessenger: Boolean = false
        private var usePost: Boolean = false
        private var useWiki: Boolean = false

        fun all(all: String?) = apply { this.all = all }
        fun boost(boost: Boost?) = apply { this.boost = boost }
        fun page(page: Int) = apply { this.page = page }
        fun size(size: Int) = apply { this.size = size }
        fun statusList(statusList: List<String>?) = apply { this.statusList = statusList }
        fun useMessenger(useMessenger: Boolean) = apply { this.useMessenger = useMessenger }
        fun usePost(usePost: Boolean) = apply { this.usePost = usePost }
        fun useWiki(useWiki: Boolean) = apply { this.useWiki = useWiki }
        /**
         * Calling build() again after more setter calls gives a separate request, and earlier
         * results are left as they were.
         */
        fun build() = RequestMemberSearch(this.all, this.boost, this.page, this.size, this.statusList, this.useMessenger, this.usePost, this.useWiki)
    }
}
