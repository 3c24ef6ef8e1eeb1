package app.graphql.operations

import app.graphql.adapter.EnabledFeaturedPhotographerAdapter

/**
 * The operation takes no arguments, so instances hold no state.
 */
public class EnableFeaturedPhotographersMutation : u1.z_2 {
  public override fun b(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Nothing is written because the document declares no variables.
   */
  public override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
    // This mutation has no variables.
  }

  public override fun a(): P.e_2 = u1.c_2.c(EnabledFeaturedPhotographerAdapter, false)

  public override fun id(): String = OPERATION_ID

  /**
   * Any two instances are equal, since there are no fields to compare.
   */
  override fun equals(other: Any?): Boolean =
      other != null && other.javaClass == EnableFeaturedPhotographersMutation::class.java

  override fun hashCode(): Int = EnableFeaturedPhotographersMutation::class.hashCode()

  public companion object {
    public const val OPERATION_ID: String =
        "28778608653fd36f11f9317bfb4fe15c5791f98c30b5f0b37e7681a67e80b420"

    public val OPERATION_DOCUMENT: String =
        "mutation EnableFeaturedPhotographers { enabledFeaturedPhotographer }"

    public val OPERATION_NAME: String = "EnableFeaturedPhotographers"
  }
}
