package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.tariff.TariffId

/**
 * Suspending shortcut that fetches one tariff from previewProvider and converts it with
 * toLibraryResult.
 */
internal suspend fun CommunityTariffsService.requestTariff(tariffId: TariffId) =
    previewProvider.getTariff(tariffId).toLibraryResult()
