/*
 * Extends the jsoup Element with a separate Elements list that addChild fills; removeChild drops a
 * node from both the DOM and that list.
 */
package app.html;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public class CollectingElement extends Element {

    private final Elements children = new Elements();

    public CollectingElement(Tag tag, String baseUri, Attributes attributes) {
        super(tag, baseUri, attributes);
    }

    @Override
    protected void removeChild(Node removedNode) {
        super.removeChild(removedNode);
        children.remove(removedNode);
    }

    /**
     * Adds only to the local list, not to the element's DOM child nodes.
     */
    public CollectingElement addChild(Element element) {
        children.add(element);
        return this;
    }

    @Override
    public CollectingElement clone() {
        return (CollectingElement) super.clone();
    }
}
