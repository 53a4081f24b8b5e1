package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

/**
 * Component that creates the parts of {@link QuizController} from its provider.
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
     * Nothing is cached here: each call runs the provider again, with the application context.
     */
    public final QuizPanelView getQuizPanelView() {
        return quizComponentProvider.createPanelView(quizComponentProvider.getAppContext());
    }

    public final QuizAnswerView getQuizAnswerView() {
        return quizComponentProvider.createAnswerView(quizComponentProvider.getAppContext());
    }

    /**
     * Returns the same controller it was given. Members are injected in the order info panel,
     * answer panel (with its navigator), ordering quiz (the sentence and the pattern quiz), status
     * panel, word quiz, toolbar (also the action bar), each from a fresh getter call.
     */
    @CanIgnoreReturnValue
    public final QuizController injectQuizController(QuizController quizController) {
        quizController.setInfoPanel(getQuizPanelView());
        quizController.setAnswerPanel(getQuizAnswerView());
        quizController.setNavigator(quizController.getAnswerPanel().getNavigator());
        OrderingQuizBase orderingQuiz = getOrderingQuiz();
        quizController.setSentenceSub(orderingQuiz);
        quizController.setPatternSub(orderingQuiz);
        quizController.setStatusPanel(getQuizStatusView());
        quizController.setWordSub(getQuizSubView());
        QuizToolbarController toolbar = getQuizToolbarController();
        quizController.setContainer(toolbar);
        quizController.setActionBar(toolbar);
        return quizController;
    }

    public final QuizToolbarController getQuizToolbarController() {
        return quizComponentProvider.createToolbarController(quizComponentProvider.getAppContext());
    }

    public final OrderingQuizBase getOrderingQuiz() {
        return quizComponentProvider.createOrderingQuiz(quizComponentProvider.getAppContext());
    }

    public final WordQuizSub getQuizSubView() {
        return quizComponentProvider.createSubView(quizComponentProvider.getAppContext());
    }

    public final QuizStatusView getQuizStatusView() {
        return quizComponentProvider.createStatusView(quizComponentProvider.getAppContext());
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
