package app.graphql.operations

import com.apollographql.apollo3.api.ApolloResponse
import com.ixnoto.core.models.User
import app.graphql.operations.ApiClient as ApiRepository

class ResponseTransformer(val repository: ApiRepository, val kind: Int) : (Any?) -> Any? {
  // Kinds 0 to 28 hand the response back unchanged; any other kind stores the user and returns it.
  override fun invoke(data: Any?): Any {
    // Anything in this range must already be an ApolloResponse, or the cast throws
    // ClassCastException.
    if (kind in 0..28) {
      return data as ApolloResponse<*>
    }
    // Any other kind must receive a User; the cast throws otherwise, before anything is saved.
    val user = data as User
    repository.feedStore.putItem(user, false)
    return user
  }
}
