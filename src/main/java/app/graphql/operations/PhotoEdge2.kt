/*
 * Holds one edge of a photo list: an optional node plus optional upload and like counts, with
 * value equality over all three.
 */
package app.graphql.operations

class PhotoEdge2(node: Node6?, photoUploadCount: Int?, photoLikeCount: Int?) {
    val node: Node6?
    val photoUploadCount: Int?
    val photoLikeCount: Int?
    init {
        this.node = node
        this.photoUploadCount = photoUploadCount
        this.photoLikeCount = photoLikeCount
    }
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is PhotoEdge2) return false
        // Nodes are compared with their own equals and counts by value, so two edges with equal
        // contents are equal even when they are different objects.
        val tmp0 = node != other.node
        if(tmp0) return false
        val tmp1 = photoUploadCount != other.photoUploadCount
        if(tmp1) return false
        val tmp2 = photoLikeCount != other.photoLikeCount
        if(tmp2) return false
        return true
    }
    override fun hashCode(): Int {
        // Each null value contributes 0, so with node null, upload count 2 and like count 3 the
        // hash is 31 * (31 * 0 + 2) + 3 = 65.
        var result = if(node != null) node.hashCode() else 0
        result = 31 * result + (if(photoUploadCount != null) photoUploadCount.hashCode() else 0)
        result = 31 * result + (if(photoLikeCount != null) photoLikeCount.hashCode() else 0)
        return result
    }
    override fun toString(): String {
        val tmp3 = StringBuilder().append("Edge(node=").append(node).append(", photoUploadCount=").append(photoUploadCount).append(", photoLikeCount=").append(photoLikeCount).append(')').toString()
        return tmp3
    }
}
