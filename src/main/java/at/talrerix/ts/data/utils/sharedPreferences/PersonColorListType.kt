/*
 * Gson type token for decoding a JSON array into List<PersonColor>.
 */
package at.talrerix.ts.data.utils.sharedPreferences

import at.talrerix.ts.data.models.user.PersonColor

import com.google.gson.reflect.TypeToken

class PersonColorListType : TypeToken<List<PersonColor>>()
