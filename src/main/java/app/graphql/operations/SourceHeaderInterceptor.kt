/*
 * For each request, hands the constructor's source to the builder from request.c() under a fixed
 * source name, then returns chain.a applied to builder.b().
 */
package app.graphql.operations

class SourceHeaderInterceptor(
  val source: String
) : B1.a_2 {
  override fun a(request: u1.d_2, chain: B1.d_2): z9.b_2 {
    val builder = request.c()
    builder.a("x-500px-source", source)
    return chain.a(builder.b())
  }
}
