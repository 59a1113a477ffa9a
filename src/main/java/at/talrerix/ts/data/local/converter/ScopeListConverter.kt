/*
 * Keeps a List<Scope> as JSON text for Room and rebuilds it on read; null stays null in both
 * directions.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.infocards.Scope
import com.google.gson.reflect.TypeToken

internal class ScopeListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromScopeList(scopeList: List<Scope>?): String? {
        return scopeList?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toScopeList(scopeListJson: String?): List<Scope>? {
        return scopeListJson?.let { gson.fromJson(it, ScopeListType().type) }
    }

    /**
     * Carries the Scope element type so that Gson returns Scope objects rather than maps.
     */
    class ScopeListType : TypeToken<List<Scope>>() {

    }
}
