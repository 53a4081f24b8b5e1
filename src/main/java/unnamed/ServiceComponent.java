package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * Component that creates the dependencies of {@link QuizController} from its module.
 */
public final class ServiceComponent implements AppComponent {
    /**
     * This is the only state; every getter goes through it.
     */
    public final QuizComponentProvider quizComponentProvider;

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    @Override
    public void inject(QuizController quizController) {
        injectQuizController(quizController);
    }

    /**
     * Nothing is cached here: each call runs the factories again, including
     * QuizSharedDependencyFactory.
     */
    public final QuizRepository getQuizRepository() {
        QuizComponentProvider provider = quizComponentProvider;
        return QuizRepositoryFactory.provide(provider, QuizSharedDependencyFactory.provide(provider));
    }

    public final QuizScoreKeeper getQuizScoreKeeper() {
        QuizComponentProvider provider = quizComponentProvider;
        return QuizScoreKeeperFactory.provide(provider, QuizSharedDependencyFactory.provide(provider));
    }

    /**
     * Returns the same controller it was given. Members are injected in the order repository,
     * score keeper, sound player, timer, statistics, preferences, each from a fresh getter call.
     */
    @CanIgnoreReturnValue
    public final QuizController injectQuizController(QuizController quizController) {
        QuizControllerMembersInjector.injectQuizRepository(quizController, getQuizRepository());
        QuizControllerMembersInjector.injectQuizScoreKeeper(quizController, getQuizScoreKeeper());
        QuizControllerMembersInjector.injectQuizSoundPlayer(quizController, getQuizSoundPlayer());
        QuizControllerMembersInjector.injectQuizTimer(quizController, getQuizTimer());
        QuizControllerMembersInjector.injectQuizStatistics(quizController, getQuizStatistics());
        QuizControllerMembersInjector.injectQuizPreferences(quizController, getQuizPreferences());
        return quizController;
    }

    public final QuizPreferences getQuizPreferences() {
        QuizComponentProvider provider = quizComponentProvider;
        return QuizPreferencesFactory.provide(provider, QuizSharedDependencyFactory.provide(provider));
    }

    public final QuizSoundPlayer getQuizSoundPlayer() {
        QuizComponentProvider provider = quizComponentProvider;
        return QuizSoundPlayerFactory.provide(provider, QuizSharedDependencyFactory.provide(provider));
    }

    public final QuizStatistics getQuizStatistics() {
        QuizComponentProvider provider = quizComponentProvider;
        return QuizStatisticsFactory.provide(provider, QuizSharedDependencyFactory.provide(provider));
    }

    public final QuizTimer getQuizTimer() {
        QuizComponentProvider provider = quizComponentProvider;
        return QuizTimerFactory.provide(provider, QuizSharedDependencyFactory.provide(provider));
    }

    public ServiceComponent(QuizComponentProvider quizComponentProvider) {
        this.quizComponentProvider = quizComponentProvider;
    }

    /**
     * setDependencies must be given a non-null provider before build is called.
     */
    public static final class ComponentBuilder {
        public QuizComponentProvider quizComponentProvider;

        public AppComponent build() {
            // Fails when setDependencies was never called.
            Preconditions.checkBuilderRequirement(quizComponentProvider, QuizComponentProvider.class);
            return new ServiceComponent(quizComponentProvider);
        }

        public ComponentBuilder setDependencies(QuizComponentProvider appDependencies) {
            // A null provider is rejected here, at set time, rather than in build.
            Preconditions.checkNotNull(appDependencies);
            quizComponentProvider = appDependencies;
            return this;
        }

        public ComponentBuilder() {}
    }
}
