/*
 * Looks up text in the shared XML document. It splits the key into a key part and a suffix, finds
 * the first element of keyElement's tag whose text equals the key part, and returns the text of
 * its sibling valueElement with the suffix appended. It returns null when nothing matches or a
 * ParseException occurs.
 */
package com.drabefen.fastmeetingcloud;

import com.hp.hpl.sparta.ParseException;

class XmlTextLookup2 {

    static String lookupXmlText(String key, XmlElementName keyElement,
                                XmlElementName valueElement) {
        String rightKey = KeySplitter.extractKeyPart(key);
        String leftKey = KeySplitter.extractSuffixPart(key);
        String result = null;
        try {
            String searchText = "//"+keyElement.getTagName()+"[text()='"+rightKey+"']";
            com.hp.hpl.sparta.Element element = XmlDocumentHolder.getInstance()
                    .getDocument().xpathSelectElement(searchText);
            if (element != null) {
                // The parent step selects the valueElement tag under the matched element's parent,
                // that is, a sibling.
                String searchValueText = "../"+valueElement.getTagName()+"/text()";
                String valueText = element.xpathSelectString(searchValueText);
                if (valueText != null) {
                    result = valueText+leftKey;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
