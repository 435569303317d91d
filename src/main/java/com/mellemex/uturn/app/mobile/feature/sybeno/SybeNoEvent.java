/*
 * Defines two events of this MVI feature that carry no arguments. Each is a final class with a
 * shared INSTANCE, equality by type alone, and a short readable toString().
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import mvi.MviEvent;

public interface SybeNoEvent extends MviEvent {
	final class RequestStorageEvent implements SybeNoEvent {
		public static final SybeNoEvent.RequestStorageEvent INSTANCE = new SybeNoEvent.RequestStorageEvent();

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof SybeNoEvent.RequestStorageEvent)) {
				return false;
			}
			// Any instance of this class counts as equal because the class has no fields, so a
			// separately built instance still matches INSTANCE.
			return true;
		}

		@Override
		public int hashCode() {
			// A fixed value keeps hashCode consistent with the type-only equals.
			return 1921362591;
		}

		@Override
		public String toString() {
			return "RequestStorage";
		}
	}

	final class CloseEvent implements SybeNoEvent {
		public static final SybeNoEvent.CloseEvent INSTANCE = new SybeNoEvent.CloseEvent();

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof SybeNoEvent.CloseEvent)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return -1219713307;
		}

		@Override
		public String toString() {
			return "Close";
		}
	}
}
