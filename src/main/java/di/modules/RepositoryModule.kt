package di.modules

import dagger.Binds
import dagger.Module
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
}
