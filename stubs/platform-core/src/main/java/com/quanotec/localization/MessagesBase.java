// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.localization;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the message classes: each public non-final String field of a subclass, static ones too, takes the text of
 * the same key from the properties bundle named after the subclass (Messages.properties, Messages_ru.properties ...
 * beside it), for the language set by {@link #setNL(String)}. A key missing from the bundle keeps its own name as the text.
 */
public abstract class MessagesBase {

	private static volatile Locale locale = Locale.getDefault();
	private static final Map<Class<?>, MessagesBase> INSTANCES = new ConcurrentHashMap<>();

	/** Sets the language of the texts, as the -nl argument gives it ("ru", "en_US"); the texts are read anew. */
	public static void setNL(String nl) {
		locale = nl == null || nl.isBlank() ? Locale.getDefault() : Locale.forLanguageTag(nl.replace('_', '-'));
		INSTANCES.clear();
	}

	protected static <T extends MessagesBase> T messages(Class<T> type) {
		return type.cast(INSTANCES.computeIfAbsent(type, MessagesBase::load));
	}

	private static MessagesBase load(Class<?> type) {
		ResourceBundle bundle = ResourceBundle.getBundle(type.getName(), locale, type.getClassLoader(),
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		try {
			MessagesBase messages = (MessagesBase) type.getConstructor().newInstance();
			for (Field field : type.getFields())
				if (field.getType() == String.class && !Modifier.isFinal(field.getModifiers()))
					field.set(messages, bundle.containsKey(field.getName()) ? bundle.getString(field.getName()) : field.getName());
			return messages;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot fill the messages " + type.getName(), e);
		}
	}
}
