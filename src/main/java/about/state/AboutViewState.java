/*
 * Immutable about-screen view state pairing a type with a throwable; Lombok generates the getters
 * and a builder, and toBuilder copies an existing state.
 */
package about.state;

import presentation.ViewState;

import com.dorvitro.connector.presentation.about.viewstate.AboutViewStateType;

import lombok.Builder;
import lombok.Getter;

@Builder(builderClassName = "AboutViewStateBuilder", toBuilder = true)
@Getter
public class AboutViewState implements ViewState {
    private final AboutViewStateType type;
    private final Throwable throwable;
}
