package com.galdador.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galdador.customize.Utils2017;
import com.galdador.logger.Utils.Utils;
import com.galdador.logger.Utils.VariableStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pribeno.rodata.ROContent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reader.MainScreen;
import contentserver.ContentServer;

/** J7: the zoomable image viewer loads the article's image from the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageWithZoomerTest {

	private ContentServer server;
	private ROContent article;

	@Before
	public void setUp() throws Exception {
		MainScreen.resetHolders();
		server = ContentServer.start();
		System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
		Utils.setAppContext(RuntimeEnvironment.getApplication());
		article = Utils2017.getImplementationHolder2017().getDataStore().fetchByArticleId("101");
	}

	@After
	public void tearDown() {
		System.clearProperty(VariableStore.SETTING_DOMAIN);
		server.stop();
	}

	private ImageWithZoomer open(String image) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageWithZoomer.class);
		intent.putExtra("SELECTED_IMAGE", image);
		intent.putExtra("CONTENT", Utils.toJson(article, true));
		return Robolectric.buildActivity(ImageWithZoomer.class, intent).setup().get();
	}

	@Test
	public void articleImageIsShownAndMayBeSaved() throws Exception {
		final ImageWithZoomer viewer = open(server.url() + "img/article_blue.png");
		MainScreen.waitFor("image", () -> viewer.photoView.getDrawable() != null);
		assertEquals(View.GONE, viewer.loadingImage.getVisibility());
		assertEquals(View.VISIBLE, viewer.downloadButton.getVisibility());
	}

	@Test
	public void missingImageClosesTheViewer() throws Exception {
		final ImageWithZoomer viewer = open(server.url() + "img/none.png");
		MainScreen.waitFor("viewer closed", () -> viewer.isFinishing());
		assertEquals(null, viewer.photoView.getDrawable());
	}
}
