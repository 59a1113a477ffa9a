/*
 * Insurance details for an order item: an optional policy number plus localized LangModel texts
 * and URLs for info, policy and company.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

import at.talrerix.ts.data.models.LangModel

data class InsuranceData(
    val policyNumber: String? = null,
    val infoUrl: LangModel? = null,
    val infoUrlText: LangModel? = null,
    val policyUrl: LangModel? = null,
    val policyUrlText: LangModel? = null,
    val company: LangModel? = null
)
