package app.tasks

import org.json.JSONObject

/**
 * The JSON object of a session's user data file.
 */
class UserDataJson : JSONObject()
