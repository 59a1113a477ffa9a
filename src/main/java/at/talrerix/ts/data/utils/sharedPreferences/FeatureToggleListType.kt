/*
 * Gson type token for decoding a JSON array into List<LocalFeatureToggle>.
 */
package at.talrerix.ts.data.utils.sharedPreferences

import at.talrerix.ts.data.models.apiModels.LocalFeatureToggle

import com.google.gson.reflect.TypeToken

class FeatureToggleListType : TypeToken<List<LocalFeatureToggle>>()
