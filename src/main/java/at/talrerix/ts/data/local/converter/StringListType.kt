/*
 * A Gson type token for List<String>, used when reading JSON string arrays.
 */
package at.talrerix.ts.data.local.converter

import com.google.gson.reflect.TypeToken

class StringListType() : TypeToken<List<String>>() {

}
