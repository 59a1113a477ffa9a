package di.modules

import app.discountcard.DiscountCardRepository
import app.discountcard.DiscountCardRepositoryImpl
import app.ticket.repository.DeviceTicketRepository
import app.ticket.repository.DeviceTicketRepositoryImpl
import dagger.Binds
import dagger.Module
import repositories.favorites.FavoritesRepository
import repositories.favorites.FavoritesRepositoryImpl
import tickets.infocards.TicketInfoCardRepositoryImpl
import tickets.infocards.TicketInfoCardsRepository
import travelactions.TravelActionRepository
import travelactions.TravelActionRepositoryImpl
import javax.inject.Singleton

/** The repositories the screens take, each bound to its implementation. */
@Module
abstract class RepositoryModule {
    @Binds
    abstract fun bindFavoritesRepository(repository: FavoritesRepositoryImpl): FavoritesRepository

    @Binds
    abstract fun bindTravelActionRepository(repository: TravelActionRepositoryImpl): TravelActionRepository

    /** One instance, so that its lock keeps two downloads of the same tickets apart. */
    @Binds
    @Singleton
    abstract fun bindDeviceTicketRepository(repository: DeviceTicketRepositoryImpl): DeviceTicketRepository

    /** One instance, so that its lock keeps a card list refresh and an image fetch apart. */
    @Binds
    @Singleton
    abstract fun bindDiscountCardRepository(repository: DiscountCardRepositoryImpl): DiscountCardRepository

    @Binds
    abstract fun bindTicketInfoCardsRepository(repository: TicketInfoCardRepositoryImpl): TicketInfoCardsRepository
}
