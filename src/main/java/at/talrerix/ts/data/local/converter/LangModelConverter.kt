/*
 * Lets Room store a single LangModel or a List<LangModel> as JSON text; both readers take a
 * String, so Room picks one by the field's declared type.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.LangModel
import com.google.gson.reflect.TypeToken

class LangModelConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromLangModelList(langModelList: List<LangModel>?): String? {
        return langModelList?.let { gson.toJson(langModelList) }
    }

    @TypeConverter
    fun fromLangModel(langModel: LangModel?): String? {
        return langModel?.let { gson.toJson(langModel) }
    }

    @TypeConverter
    fun toLangModel(source: String?): LangModel? {
        return source?.let { gson.fromJson(source, LangModel::class.java) }
    }

    @TypeConverter
    fun toLangModelList(source: String?): List<LangModel>? {
        return source?.let { gson.fromJson(source, LangModelListType().type) }
    }

    /**
     * Used by toLangModelList so that elements come back as LangModel objects rather than Gson's
     * generic maps.
     */
    class LangModelListType : TypeToken<List<LangModel>>() {

    }
}
