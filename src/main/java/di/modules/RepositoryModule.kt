package di.modules

import dagger.Binds
import dagger.Module
import app.ticket.repository.DeviceTicketRepository
import app.ticket.repository.DeviceTicketRepositoryImpl
import tickets.infocards.TicketInfoCardRepositoryImpl
import tickets.infocards.TicketInfoCardsRepository
import repositories.favorites.FavoritesRepository
import repositories.favorites.FavoritesRepositoryImpl
import travelactions.TravelActionRepository
import travelactions.TravelActionRepositoryImpl

/** The repositories the screens take, each bound to its implementation. */
@Module
abstract class RepositoryModule {
    @Binds
    abstract fun bindFavoritesRepository(repository: FavoritesRepositoryImpl): FavoritesRepository

    @Binds
    abstract fun bindTravelActionRepository(repository: TravelActionRepositoryImpl): TravelActionRepository

    @Binds
    abstract fun bindTicketInfoCardsRepository(repository: TicketInfoCardRepositoryImpl): TicketInfoCardsRepository

    @Binds
    abstract fun bindDeviceTicketRepository(repository: DeviceTicketRepositoryImpl): DeviceTicketRepository
}
