package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class CopyrightAiData {
    companion object{
        val type: GraphqlObjectType = GraphqlObjectType("CopyrightAiData", emptyList(), emptyList(), emptyList())
    }
}
