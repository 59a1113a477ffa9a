package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import com.zalririx.sdk.internal.adapters.https.model.CreateCompanionRest
import com.zalririx.sdk.internal.adapters.https.model.UpdateCompanionRest

internal object CompanionMapper {

    /**
     * An UnknownType response throws IllegalArgumentException instead of mapping, so callers get
     * an exception for kinds this mapper cannot represent.
     */
    fun toCompanion(rest: CompanionRest): Companion = when (rest) {
        is CompanionRest.Human ->
            Companion.Human(
                id = rest.id,
                displayName = rest.displayName,
                firstName = rest.firstName,
                lastName = rest.lastName,
                dateOfBirth = rest.dateOfBirth,
                passes = toDomainPasses(rest.passes),
            )
        is CompanionRest.Dog -> Companion.Dog(
            id = rest.id,
            displayName = rest.displayName,
            passes = toDomainPasses(rest.passes),
        )
        is CompanionRest.Bike -> Companion.Bike(
            id = rest.id,
            displayName = rest.displayName,
            passes = toDomainPasses(rest.passes),
        )

        is CompanionRest.UnknownType -> throw IllegalArgumentException("Cannot map ${CompanionRest.UnknownType::class.java.simpleName}")
    }

    /**
     * A human draft with a null first or last name is sent with an empty string there, while
     * dateOfBirth passes unchanged; dogs and bikes send only their display name.
     */
    fun toCreateRest(draft: CompanionDraft): CreateCompanionRest = when (draft) {
        is CompanionDraft.Human ->
            CreateCompanionRest.Human(
                firstName = draft.firstName ?: "",
                lastName = draft.lastName ?: "",
                dateOfBirth = draft.dateOfBirth,
            )
        is CompanionDraft.Dog -> CreateCompanionRest.Dog(draft.displayName)
        is CompanionDraft.Bike -> CreateCompanionRest.Bike(draft.displayName)
    }

    /**
     * Unlike creation, update keeps null names as null, and every variant carries the given id.
     */
    fun toUpdateRest(id: String, draft: CompanionDraft): UpdateCompanionRest = when (draft) {
        is CompanionDraft.Human ->
            UpdateCompanionRest.Human(
                id = id,
                firstName = draft.firstName,
                lastName = draft.lastName,
                dateOfBirth = draft.dateOfBirth,
            )
        is CompanionDraft.Dog -> UpdateCompanionRest.Dog(id, draft.displayName)
        is CompanionDraft.Bike -> UpdateCompanionRest.Bike(id, draft.displayName)
    }
}
