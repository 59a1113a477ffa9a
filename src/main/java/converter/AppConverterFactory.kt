package converter

import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Writes enum values in URLs (query and path parameters) the way the backend names them: the
 * constant's SerializedName, else its name.
 */
class AppConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? {
        val enumType = (type as? Class<*>)?.takeIf { it.isEnum } ?: return null
        return Converter<Enum<*>, String> { value ->
            enumType.getField(value.name).getAnnotation(SerializedName::class.java)?.value ?: value.name
        }
    }
}
