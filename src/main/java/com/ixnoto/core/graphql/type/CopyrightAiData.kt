package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class CopyrightAiData {
    companion object{
        val type: GraphqlObjectType = GraphqlObjectType("CopyrightAiData", emptyList(), emptyList())
    }
}
