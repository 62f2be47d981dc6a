/*
 * Builds the object graph for asset pack handling from a single AssetPackModule, storing one
 * Provider per service in public fields. Each provider is made from factories that take earlier
 * providers as inputs, so construction order follows the dependencies. SessionStore and
 * PackManager are needed by providers built before they themselves can be built, so each starts as
 * an empty DelegateFactory whose delegate is assigned once its real provider exists. Several
 * intermediate providers are kept only in locals and reach the graph only as factory inputs.
 */
package oblanex;

import android.content.Context;

import download.DownloaderFactory;
import extraction.ExtractorFactory;
import playcore.DelegateFactory;
import playcore.DoubleCheck;
import playcore.Provider;
import threading.ThreadPool;
import threading.ThreadPoolFactory;

import java.util.concurrent.Executor;

/**
 * Wires the asset pack dependencies. Every provider is wrapped in a {@link DoubleCheck}
 * unless it already is one.
 */
public final class AssetPackComponent {

    /**
     * The module is read only here in the constructor, by ContextFactory, and every other provider
     * derives from the resulting context provider.
     */
    public final AssetPackModule dependencies;
    public Provider<AssetPackService> assetPackServiceProvider;
    public Provider<AssetPackState> assetPackStateProvider;
    public Provider<AssetPackManager> assetPackManagerProvider;
    public Provider<Context> contextProvider;
    public Provider<PackageState> packageStateProvider;
    public Provider<DownloadState> downloadStateProvider;
    public Provider<Verifier> verifierProvider;
    public Provider<Delivery> deliveryProvider;
    public Provider<Downloader> downloadProvider;
    public Provider<ThreadPool> assetPackStoreProvider;
    public Provider<Extraction> extractionProvider;
    public Provider<PackManager> packManagerProvider;
    public Provider<SessionStore> sessionStoreProvider;
    public Provider<FileStore> fileStoreProvider;
    public Provider<Extractor> extractorProvider;
    public Provider<String> packageNameProvider;
    public Provider<Executor> ioExecutorProvider;
    public Provider<Scheduler> schedulerProvider;
    public Provider<PackCoordinator> packCoordinatorProvider;

    /**
     * Statement order matters: each factory reads the provider fields already assigned above it,
     * so moving a line earlier can hand a factory a null field.
     */
    public AssetPackComponent(AssetPackModule dependencies) {
        this.dependencies = dependencies;
        Provider context = new ContextFactory(dependencies);
        this.contextProvider = context;

        // Wrapping is skipped when the provider already is a DoubleCheck, so no provider ends up
        // wrapped twice; the same test recurs for every provider below.
        Provider packageState = new SwitchingProvider(context, 2);
        this.packageStateProvider = packageState instanceof DoubleCheck ? packageState : new DoubleCheck<>(packageState);

        Provider fileStore = new TwoDepFactory(this.contextProvider, this.packageStateProvider, 0);
        this.fileStoreProvider = fileStore instanceof DoubleCheck ? fileStore : new DoubleCheck<>(fileStore);

        Provider scheduler = SchedulerFactory.INSTANCE;
        this.schedulerProvider = scheduler instanceof DoubleCheck ? scheduler : new DoubleCheck<>(scheduler);

        Provider extractor = new ExtractorFactory(this.contextProvider, this.schedulerProvider);
        this.extractorProvider = extractor instanceof DoubleCheck ? extractor : new DoubleCheck<>(extractor);

        Provider packageName = new SwitchingProvider(this.contextProvider, 4);
        this.packageNameProvider = packageName instanceof DoubleCheck ? packageName : new DoubleCheck<>(packageName);

        // This placeholder lets assetPackState, downloader, extraction, assetPackManager and
        // packManager take a SessionStore provider before the real one is built further down.
        DelegateFactory<SessionStore> sessionStoreDelegate = new DelegateFactory<>();
        this.sessionStoreProvider = sessionStoreDelegate;

        Provider ioExecutor = IoExecutorFactory.INSTANCE;
        this.ioExecutorProvider = ioExecutor instanceof DoubleCheck ? ioExecutor : new DoubleCheck<>(ioExecutor);

        Provider assetPackState = new FourDepFactory(this.fileStoreProvider, this.sessionStoreProvider, this.schedulerProvider, this.ioExecutorProvider, 1);
        this.assetPackStateProvider = assetPackState instanceof DoubleCheck ? assetPackState : new DoubleCheck<>(assetPackState);

        // The placeholder is handed to assetPackService next, which assetPackManager and then
        // packManager depend on, closing a cycle back to PackManager.
        DelegateFactory<PackManager> packManagerDelegate = new DelegateFactory<>();
        this.packManagerProvider = packManagerDelegate;

        Provider assetPackService = new FourDepFactory(this.fileStoreProvider, this.sessionStoreProvider, packManagerDelegate, this.schedulerProvider, 0);
        this.assetPackServiceProvider = assetPackService instanceof DoubleCheck ? assetPackService : new DoubleCheck<>(assetPackService);

        Provider verifier = new SwitchingProvider(this.fileStoreProvider, 3);
        this.verifierProvider = verifier instanceof DoubleCheck ? verifier : new DoubleCheck<>(verifier);

        Provider delivery = new SwitchingProvider(this.fileStoreProvider, 1);
        this.deliveryProvider = delivery instanceof DoubleCheck ? delivery : new DoubleCheck<>(delivery);

        Provider downloader = new DownloaderFactory(this.fileStoreProvider, this.sessionStoreProvider, this.assetPackStateProvider, this.ioExecutorProvider, this.schedulerProvider);
        this.downloadProvider = downloader instanceof DoubleCheck ? downloader : new DoubleCheck<>(downloader);

        Provider threadPool = ThreadPoolFactory.INSTANCE;
        this.assetPackStoreProvider = threadPool instanceof DoubleCheck ? threadPool : new DoubleCheck<>(threadPool);

        Provider extraction = new ThreeDepFactory(this.fileStoreProvider, this.sessionStoreProvider, this.assetPackStoreProvider, 1);
        this.extractionProvider = extraction instanceof DoubleCheck ? extraction : new DoubleCheck<>(extraction);

        // sessionStep and storageStep are kept only in locals; storageStep reaches the graph
        // solely as the eighth input of assetPackManager.
        Provider sessionStep = new SwitchingProvider(this.sessionStoreProvider, 0);
        sessionStep = sessionStep instanceof DoubleCheck ? sessionStep : new DoubleCheck<>(sessionStep);

        Provider storageStep = new ThreeDepFactory(this.assetPackStateProvider, this.fileStoreProvider, sessionStep, 0);
        storageStep = storageStep instanceof DoubleCheck ? storageStep : new DoubleCheck<>(storageStep);

        Provider assetPackManager = new EightDepFactory(this.assetPackStateProvider, this.sessionStoreProvider, this.assetPackServiceProvider,
                this.verifierProvider, this.deliveryProvider, this.downloadProvider, this.extractionProvider, storageStep, 0);
        this.assetPackManagerProvider = assetPackManager instanceof DoubleCheck ? assetPackManager : new DoubleCheck<>(assetPackManager);

        Provider downloadState = DownloadStateFactory.INSTANCE;
        this.downloadStateProvider = downloadState instanceof DoubleCheck ? downloadState : new DoubleCheck<>(downloadState);

        Provider extraDependency = ExtraDependencyFactory.INSTANCE;
        extraDependency = extraDependency instanceof DoubleCheck ? extraDependency : new DoubleCheck<>(extraDependency);

        // PackManager's inputs include assetPackManagerProvider, which indirectly needs
        // PackManager itself through assetPackService, so this factory must come after
        // assetPackManager.
        Provider packManager = new PackManagerFactory(this.contextProvider, this.assetPackStateProvider, this.assetPackManagerProvider,
                this.sessionStoreProvider, this.schedulerProvider, this.downloadStateProvider, this.assetPackStoreProvider,
                this.ioExecutorProvider, extraDependency);
        if (!(packManager instanceof DoubleCheck)) {
            packManager = new DoubleCheck<>(packManager);
        }
        // Guards against filling the placeholder twice; a second assignment would silently replace
        // the provider already captured by earlier factories.
        if (packManagerDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // From here on packManagerProvider leads to the real provider; sessionSource below is the
        // first factory built after this point to read it.
        packManagerDelegate.delegate = packManager;

        Provider sessionSource = new SessionSourceFactory(this.packageNameProvider, this.packManagerProvider, this.schedulerProvider,
                this.contextProvider, this.packageStateProvider, this.ioExecutorProvider);
        sessionSource = sessionSource instanceof DoubleCheck ? sessionSource : new DoubleCheck<>(sessionSource);

        // sessionSource needs packManagerProvider, which in turn uses sessionStoreProvider, so the
        // SessionStore placeholder can only be filled after PackManager's.
        Provider sessionStore = new ThreeDepFactory(this.contextProvider, this.extractorProvider, sessionSource, 2);
        if (!(sessionStore instanceof DoubleCheck)) {
            sessionStore = new DoubleCheck<>(sessionStore);
        }
        if (sessionStoreDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // After this assignment both placeholders are filled, so every field provider leads to a
        // real factory.
        sessionStoreDelegate.delegate = sessionStore;

        Provider contextBound = new SwitchingProvider(this.contextProvider, 8);
        contextBound = contextBound instanceof DoubleCheck ? contextBound : new DoubleCheck<>(contextBound);

        // Built last because it consumes both delegate-backed providers plus contextBound, which
        // exists only as a local.
        Provider packCoordinator = new EightDepFactory(this.fileStoreProvider, this.sessionStoreProvider, this.packManagerProvider,
                contextBound, this.assetPackStateProvider, this.schedulerProvider, this.downloadStateProvider,
                this.ioExecutorProvider, 1);
        if (!(packCoordinator instanceof DoubleCheck)) {
            packCoordinator = new DoubleCheck<>(packCoordinator);
        }
        this.packCoordinatorProvider = packCoordinator;

        // Built but never kept.
        new TwoDepFactory(this.packCoordinatorProvider, this.contextProvider, 1);
    }
}
