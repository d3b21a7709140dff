/*
 * Lets a part receive the model published for its perspective: getTopic gives SINGLE_PL and
 * TESTING their own topic names and any other perspective an empty string, and subscribe casts
 * each event on that topic to SingleProductLocationModel.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;

import java.util.function.Consumer;

public interface ISingleProductLocationModelPart {
	
	default void subscribe(MessageManager messageManager, Perspective perspective,
			Consumer<SingleProductLocationModel> eventHandler) {
		messageManager.subscribe(getTopic(perspective), 
				event -> eventHandler.accept((SingleProductLocationModel) event), true);
	}
	
	default String getTopic(Perspective perspective) {
		if (perspective == Perspective.SINGLE_PL) {
			return "INIT_SINGLE_PRODUCT_LOCATION_MODEL";
		} else if (perspective == Perspective.TESTING) {
			return "INIT_TESTING_MODEL";
		}
		return "";
	}
}
