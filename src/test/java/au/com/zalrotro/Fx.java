package au.com.zalrotro;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Test support: starts the JavaFX toolkit once, runs code on its thread, and starts a program
 * (Zalrotro or ZalrotroCloud) on a new stage the way the launcher does.
 */
public final class Fx {

	private static boolean started = false;

	/**
	 * The licence fee payment pages' stand-in, started with the toolkit and so before any program:
	 * the cloud program reads the setting that points at it when its controller class loads.
	 */
	static stubs.BillingServer billing;

	private Fx() {
	}

	/**
	 * Synchronized with the flag so the toolkit starts only once per JVM, since Platform.startup
	 * throws if called a second time. The flag is set last, so a start that fails or times out is
	 * tried again on the next call.
	 */
	public static synchronized void startToolkit() throws Exception {
		if (!started) {
			// Port 0 lets the system pick a free port; the chosen one is read back for the setting
			// below.
			billing = new stubs.BillingServer(0);
			billing.start();
			// Set before the toolkit and any program start, because the cloud program reads it
			// once, when its controller class loads.
			System.setProperty("zalrotro.payment_server", "http://localhost:" + billing.port());
			CompletableFuture<Void> ready = new CompletableFuture<>();
			Platform.startup(() -> ready.complete(null));
			ready.get(30, TimeUnit.SECONDS);
			// Without this the toolkit shuts down when the last window closes, and no later test
			// could start a stage.
			Platform.setImplicitExit(false);
			started = true;
		}
	}

	/**
	 * Runs the work on the FX thread and hands its result or failure, assertion errors included,
	 * back to the caller. It must not be called from the FX thread itself: the queued work could
	 * not run until this call returned, so it would only end at the 60 second timeout.
	 */
	public static <T> T call(Callable<T> work) throws Exception {
		startToolkit();
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(work.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		// A failure in the work arrives wrapped in an ExecutionException.
		return result.get(60, TimeUnit.SECONDS);
	}

	public interface Work {
		void run() throws Exception;
	}

	public static void run(Work work) throws Exception {
		call(() -> {
			work.run();
			return null;
		});
	}

	/**
	 * Starts the application on a new stage and returns its scene.
	 */
	public static Scene start(Application application) throws Exception {
		return call(() -> {
			Stage stage = new Stage();
			application.start(stage);
			return stage.getScene();
		});
	}
}
