/*
 * Supplies the two bindings no constructor can: the application Context handed in by
 * MainApplication, and AuthenticationProvider mapped to EntitlementService. The hand-written
 * adapter mirrors these methods and the injects list, so a change here must be made there as well.
 */
package de.ixtevex.kerngesund.a;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import de.ixtevex.kerngesund.a.auth.AuthenticationProvider;
import de.ixtevex.kerngesund.a.entitlement.EntitlementService;
import de.ixtevex.kerngesund.a.folioview.model.FolioViewModel;
import de.ixtevex.kerngesund.a.jsapi.LibraryApiMediator;
import de.ixtevex.kerngesund.a.library.model.LibraryModel;

/**
 * The app's bindings; every other class is bound through its @Inject constructor. The models are
 * listed so that the parts of the app that fill them can get them from the graph.
 */
@Module(injects = {LibraryApiMediator.class, LibraryActivity.class, LibraryModel.class, FolioViewModel.class}, library = true)
public class MainModule
{
	private final Context _context;

	public MainModule(Context context)
	{
		_context = context;
	}

	@Provides
	Context provideContext()
	{
		return _context;
	}

	@Provides
	AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService)
	{
		// Returns the singleton itself, so the sign-in state read through the interface is
		// EntitlementService's own.
		return entitlementService;
	}
}
