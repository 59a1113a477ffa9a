/*
 * Mutable address record of nullable strings plus a LangModel label, with the country kept as both
 * ISO code and text.
 */
package at.talrerix.ts.data.models.infocards

import at.talrerix.ts.data.models.LangModel

data class SimpleAddress(

	var type: String? = null,
	var label: LangModel? = null,
	var city: String? = null,
	var street: String? = null,
	var zipCode: String? = null,
	var countryIsoCode: String? = null,
	var countryText: String? = null

)
