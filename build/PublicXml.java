// Build step: writes values/public.xml from R.java, so that aapt gives every resource R.java's id.
// Usage: java build/PublicXml.java <R.java> <output res folder>
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicXml {
	public static void main(String[] args) throws Exception {
		Pattern type = Pattern.compile("class\\s+(\\w+)\\s*\\{");
		Pattern field = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x\\p{XDigit}+)");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		String current = null;
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			Matcher m = type.matcher(line);
			if (m.find()) {
				current = m.group(1);
			} else if ((m = field.matcher(line)).find()) {
				xml.append("    <public type=\"").append(current).append("\" name=\"").append(m.group(1))
						.append("\" id=\"").append(m.group(2)).append("\"/>\n");
			}
		}
		Path out = Path.of(args[1], "values", "public.xml");
		Files.createDirectories(out.getParent());
		Files.writeString(out, xml.append("</resources>\n"));
	}
}
