package app.graphql.adapter

import app.query2.GetCommunityProfileCommentsQuery

public object UserGroupAdapter :
    P6.a_2<GetCommunityProfileCommentsQuery.UserCreated> {
  public val USER_GROUP_NAMES: List<String> = listOf("user_group")



  /**
   * userGroup is never checked, so an absent user_group gives a UserCreated with userGroup null;
   * the loop ends on any index outside USER_GROUP_NAMES.
   */
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetCommunityProfileCommentsQuery.UserCreated {
    var userGroup: String? = null

    while (true) {
      when (reader.t2(USER_GROUP_NAMES)) {
        0 -> userGroup = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetCommunityProfileCommentsQuery.UserCreated(
        userGroup = userGroup
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetCommunityProfileCommentsQuery.UserCreated,
  ) {
    writer.H("user_group")
    P6.b_2.i.b(writer, customScalarAdapters, value.userGroup)
  }
}
