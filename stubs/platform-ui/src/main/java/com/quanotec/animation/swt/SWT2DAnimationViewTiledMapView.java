// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.swt;

import com.quanotec.geometry.Point;

import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * An animation view over a map made of 256-pixel tiles fetched by URL from a tile server: the URL template holds
 * {z}, {x} and {y}. The tiles' zoom follows the view scale; tiles load in the background and are kept while in use.
 */
public class SWT2DAnimationViewTiledMapView extends SWT2DAnimationView {
	private static final int MAX_ZOOM = 19, CACHED_TILES = 300;
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(4, r -> {
		Thread thread = new Thread(r, "map tiles");
		thread.setDaemon(true);
		return thread;
	});

	private final TiledMapCoordinatesConverter converter;
	private final String tileUrlTemplate;
	private final Set<String> requested = new HashSet<>();
	private final Map<String, Image> tiles = new LinkedHashMap<>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Image> eldest) {
			boolean remove = size() > CACHED_TILES;
			if (remove) {
				eldest.getValue().dispose();
				requested.remove(eldest.getKey());
			}
			return remove;
		}
	};

	public SWT2DAnimationViewTiledMapView(Composite parent, TiledMapCoordinatesConverter converter, String tileUrlTemplate,
			Color background) {
		super(parent);
		this.converter = converter;
		this.tileUrlTemplate = tileUrlTemplate;
		maxScale = Math.pow(2, MAX_ZOOM - converter.baseMapZoom);
		setBackground(background);
		addDisposeListener(e -> tiles.values().forEach(Image::dispose));
	}

	public SWT2DAnimationViewTiledMapView(Composite parent, TiledMapCoordinatesConverter converter, String tileUrlTemplate) {
		this(parent, converter, tileUrlTemplate, parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
	}

	public Point lonLatToLogicalPoint(Point lonLat) {
		return converter.lonLatToLogicalPoint(lonLat);
	}

	public Point logicalPointToLonLat(Point logicalPoint) {
		return converter.logicalPointToLonLat(logicalPoint);
	}

	@Override
	protected void drawBackground(GC gc) {
		super.drawBackground(gc);
		if (tileUrlTemplate == null || tileUrlTemplate.isBlank())
			return;
		int zoom = (int) Math.max(0, Math.min(MAX_ZOOM, converter.baseMapZoom + Math.round(Math.log(getCurrentScale()) / Math.log(2))));
		double tileLogical = TiledMapCoordinatesConverter.TILE_SIZE * Math.pow(2, converter.baseMapZoom - zoom);
		Rectangle area = getClientArea();
		Point min = toLogicalPoint(0, 0).minus(converter.baseMapPoint), max = toLogicalPoint(area.width, area.height).minus(converter.baseMapPoint);
		int tilesPerSide = 1 << zoom;
		int x0 = Math.max(0, (int) Math.floor(min.getX() / tileLogical)), x1 = Math.min(tilesPerSide - 1, (int) Math.floor(max.getX() / tileLogical));
		int y0 = Math.max(0, (int) Math.floor(min.getY() / tileLogical)), y1 = Math.min(tilesPerSide - 1, (int) Math.floor(max.getY() / tileLogical));
		gc.setAlpha(255);
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++) {
				Image tile = tile(zoom, x, y);
				if (tile == null)
					continue;
				Point topLeft = toCanvasPoint(new Point(x * tileLogical, y * tileLogical).plus(converter.baseMapPoint));
				Point bottomRight = toCanvasPoint(new Point((x + 1) * tileLogical, (y + 1) * tileLogical).plus(converter.baseMapPoint));
				int left = (int) Math.floor(topLeft.getX()), top = (int) Math.floor(topLeft.getY());
				Rectangle size = tile.getBounds();
				gc.drawImage(tile, 0, 0, size.width, size.height, left, top,
						(int) Math.ceil(bottomRight.getX()) - left, (int) Math.ceil(bottomRight.getY()) - top);
			}
	}

	/** The tile if loaded; otherwise starts loading it (once) and redraws the view when it arrives. */
	private Image tile(int zoom, int x, int y) {
		String key = zoom + "/" + x + "/" + y;
		Image tile = tiles.get(key);
		if (tile == null && requested.add(key)) {
			Display display = getDisplay();
			String url = tileUrlTemplate.replace("{z}", "" + zoom).replace("{x}", "" + x).replace("{y}", "" + y);
			LOADER.execute(() -> {
				try {
					URLConnection connection = URI.create(url).toURL().openConnection();
					connection.setRequestProperty("User-Agent", "SupplyChainTwin");
					ImageData data;
					try (InputStream in = connection.getInputStream()) {
						data = new ImageData(in);
					}
					display.asyncExec(() -> {
						if (!isDisposed()) {
							tiles.put(key, new Image(getDisplay(), data));
							redraw();
						}
					});
				} catch (Exception e) {
					// the tile stays missing; the map's background shows instead
				}
			});
		}
		return tile;
	}
}
