/*
 * Pairs a GraphQL type name with a home feed object and treats two instances as equal only when
 * both the type name and the feed are equal.
 */
package app.graphql.operations

import app.graphql.response.HomeFeed

class MyHomefeed(__typename: String, gQLHomeFeed: HomeFeed) {
    val typeName: String
    val homeFeed: HomeFeed
    init {
        this.typeName = __typename
        this.homeFeed = gQLHomeFeed
    }
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is MyHomefeed) return false
        val tmp0 = typeName != other.typeName
        if(tmp0) return false
        val tmp1 = homeFeed != other.homeFeed
        if(tmp1) return false
        return true
    }
    override fun hashCode(): Int {
        // The hash is the type-name hash times 31 plus the feed hash; both values are non-null, so
        // no zero fallback is needed.
        var result = typeName.hashCode()
        result = 31 * result + (homeFeed.hashCode())
        return result
    }
    override fun toString(): String {
        val tmp2 = StringBuilder().append("MyHomefeed(__typename=").append(typeName).append(", gQLHomeFeed=").append(homeFeed).append(')').toString()
        return tmp2
    }
}
