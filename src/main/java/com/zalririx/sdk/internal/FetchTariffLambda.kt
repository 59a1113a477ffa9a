/*
 * Fetches a tariff by passing the id's raw value to owner.service.getTariff.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.tariff.TariffId

suspend fun fetchTariff(owner: AuthorizedApiHolder2, tariffId: TariffId) = owner.service.getTariff(tariffId.value())
