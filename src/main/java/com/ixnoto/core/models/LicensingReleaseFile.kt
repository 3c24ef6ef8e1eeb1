/*
 * Holds one licensing release file: its local and private URIs, its server identifiers, its upload
 * progress and state, and the gender, age and ethnicity of a model release. It gives a disk cache
 * an id through Identifiable. The UNKNOWN__ enum values mark attributes that are not yet set, and
 * the helper checks test for them. The JSON held in fields is parsed into parameterMap each time
 * that property is read.
 */
package com.ixnoto.core.models

import com.google.gson.reflect.TypeToken
import android.net.Uri
import app.diskcache.Identifiable
import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.graphql.type.ReleaseType
import com.google.gson.Gson

data class LicensingReleaseFile(
    var uri: Uri? = null,
    var privateUri: Uri? = null,
    val filename: String,
    val releaseType: ReleaseType = ReleaseType.MODEL,
    var legacyId: String? = null,
    var url: String? = null,
    var fields: String? = null,
    var progress: Long = 0,
    var state: State = State.APPENDED,
    var gender: ReleaseGenderType = ReleaseGenderType.UNKNOWN__,
    var age: ReleaseAgeType = ReleaseAgeType.UNKNOWN__,
    var ethnicity: ReleaseEthnicityType = ReleaseEthnicityType.UNKNOWN__
) : Identifiable {
    /**
     * Takes legacyId first, then uri, then -1, so every file that has neither gets the id -1.
     */
    @get:JvmName("id")
    val id: Comparable<*>
        get() = legacyId ?: uri ?: -1

    /**
     * The JvmName on the id getter keeps it from clashing on the JVM with this getId override.
     */
    override fun getId(): Comparable<*> = id

    enum class State {
        APPENDED,
        CREATED,
        CREATE_FAILED,
        UPLOADING,
        UPLOADED,
        UPLOAD_FAILED,
        ACTIVATED,
        ACTIVATE_FAILED
    }

    /**
     * True when any one of gender, age or ethnicity still holds UNKNOWN__.
     */
    fun hasEmptyModelReleaseField(): Boolean {
        return isEmptyGender() || isEmptyAge() || isEmptyEthnicity()
    }

    fun isEmptyGender(): Boolean {
        return gender == ReleaseGenderType.UNKNOWN__
    }

    fun isEmptyAge(): Boolean {
        return age == ReleaseAgeType.UNKNOWN__
    }

    fun isEmptyEthnicity(): Boolean {
        return ethnicity == ReleaseEthnicityType.UNKNOWN__
    }

    /**
     * Runs a new Gson parse of fields as a string-to-string JSON object on every read, and keeps
     * no cached result.
     */
    val parameterMap: Map<String, String>
        get() = Gson().fromJson(fields, object : TypeToken<Map<String, String>>() {}.getType())

    /**
     * Treats a file as remote when it has neither a local nor a private URI.
     */
    fun isRemoteLicensingFile(): Boolean {
        return uri == null && privateUri == null
    }

    fun isUploading(): Boolean {
        // Remote file will always be considered not uploading.
        if (isRemoteLicensingFile()) {
            return false
        }
        // Only the pending states count as uploading. For a local file, UPLOADED gives true, while
        // UPLOAD_FAILED, ACTIVATED and the other failed states give false.
        return state == State.APPENDED || state == State.CREATED || state == State.UPLOADING || state == State.UPLOADED
    }
}
